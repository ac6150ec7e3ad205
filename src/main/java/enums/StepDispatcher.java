/*
 * A stateless function that subtracts one from ids inside the range 1 to 6.
 */
package enums;

/**
 * The switch map of InitFragment.runInitStep: from the id of the step last reported (1 begin,
 * 2 install, 3 database, 4 tutorial, 5 location, 6 scene) to the case of the step that follows
 * (0 install ... 5 done). Any other id, 9 (done) included, gives -1: no step follows.
 */
public final class StepDispatcher {

    public static int ordinal(int stepId) {
        // For example, id 4 gives 3, while 0, 7 and 9 all give -1.
        return stepId >= 1 && stepId <= 6 ? stepId - 1 : -1;
    }
}
