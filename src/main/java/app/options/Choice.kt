/*
 * Numbered choices as objects. The private constructors limit BaseChoices to ZERO and Choices to
 * ONE through EIGHT, while the open Choice can still be built with any number.
 */
package app.options

/**
 * One of the SDK's numbered choices (0 to 8).
 */
open class Choice(@JvmField val value: Int)

/**
 * The choice numbered 0.
 */
class BaseChoices private constructor(value: Int) : Choice(value) {
    companion object {
        @JvmField
        val ZERO = BaseChoices(0)
    }
}

/**
 * The choices numbered 1 to 8.
 */
class Choices private constructor(value: Int) : Choice(value) {
    companion object {
        @JvmField val ONE = Choices(1)
        @JvmField val TWO = Choices(2)
        @JvmField val THREE = Choices(3)
        @JvmField val FOUR = Choices(4)
        @JvmField val FIVE = Choices(5)
        @JvmField val SIX = Choices(6)
        @JvmField val SEVEN = Choices(7)
        @JvmField val EIGHT = Choices(8)
    }
}
