/*
 * An immutable pair of strings compared by value: two pairs are equal when both fields match
 * through CoreUtils.equalsSafe, and the hash mixes both fields.
 */
package app.validation;

import app.util.CoreUtils;

public final class NamePair {
  public final String first;

  public final String second;

  public NamePair(String first, String second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof NamePair)) {
        return false;
      } else {
        NamePair that = (NamePair)other;
        if (!CoreUtils.equalsSafe(this.first, that.first)) {
          return false;
        } else if (!CoreUtils.equalsSafe(this.second, that.second)) {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: first "a" (hash 97) and second "b" (hash 98) give 97 * 31 + 98 = 3105.
    return this.first.hashCode() * 31 + this.second.hashCode();
  }

  @Override
  public String toString() {
    // Gives Object's default text of class name and identity hash, not the field values.
    return super.toString();
  }
}
