// Stand-in for the small Java LINQ library around com/gc/linq/queries/Delete.java (com.gc.linq...): only the members it uses.
package com.gc.linq.exceptions;

/** A query that cannot run as written. */
public class BadQuerySyntaxException extends RuntimeException {

    public BadQuerySyntaxException(String message) {
        super(message);
    }
}
