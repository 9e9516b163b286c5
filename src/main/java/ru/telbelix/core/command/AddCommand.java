/*
 * Carries a key and a value for an add. Both are stored as given, with no null check, and read
 * back through the getters.
 */
package ru.telbelix.core.command;

public final class AddCommand implements Command {
  private String key;
  private Object value;

  public AddCommand (String key, Object value) {
    this.key = key;
    this.value = value;
  }

  public final String getKey() {
    return key;
  }

  public final Object getValue() {
    return value;
  }
}
