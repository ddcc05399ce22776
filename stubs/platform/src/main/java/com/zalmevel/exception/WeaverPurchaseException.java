// Stand-in for the platform's WeaverPurchaseException: thrown when a module is not purchased.
package com.zalmevel.exception;

public class WeaverPurchaseException extends RuntimeException {

    public WeaverPurchaseException(String message) {
        super(message);
    }
}
