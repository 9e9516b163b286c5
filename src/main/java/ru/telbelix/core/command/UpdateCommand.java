/*
 * Same shape as AddCommand, with a key and a value; a sink tells the two apart only by type.
 */
package ru.telbelix.core.command;

public final class UpdateCommand implements Command {
  private String key;
  private Object value;

  public UpdateCommand (String key, Object value) {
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
