/*
 * Unchecked exception that carries only a message, with no cause.
 */
package com.zalmevel.datasecurity.exception;

public class EncryptInitException extends RuntimeException {

  public EncryptInitException(String message) {
    super(message);
  }
}
