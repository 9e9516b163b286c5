/*
 * The tag field starts as null and nothing in this class assigns it, so getTag returns null here.
 */
package ru.telbelix.core.command;

public final class TagCommand implements Command {
  private String tag = null;

  public final String getTag() {
    return tag;
  }

}
