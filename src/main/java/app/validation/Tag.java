/*
 * A Kind that also implements Marker, identified by a name and a label. Two tags are equal when
 * both strings match through CoreUtils.equalsSafe.
 */
package app.validation;

import app.util.CoreUtils;

import kinds.Kind;

import markers.Marker;

public final class Tag extends Kind implements Marker {
  public final String name;

  public final String label;

  public Tag(String name, String label) {
    this.name = name;
    this.label = label;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof Tag)) {
        return false;
      } else {
        Tag that = (Tag)other;
        if (!CoreUtils.equalsSafe(this.name, that.name)) {
          return false;
        } else if (!CoreUtils.equalsSafe(this.label, that.label)) {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: name "x" (hash 120) and label "y" (hash 121) give 120 * 31 + 121 = 3841.
    return this.name.hashCode() * 31 + this.label.hashCode();
  }

  @Override
  public String toString() {
    // Returns the inherited text rather than the name and label.
    return super.toString();
  }
}
