// Stand-in for the small Java LINQ library around com/gc/linq/queries/Delete.java (com.gc.linq...): only the members it uses.
package com.gc.linq.queries;

/** Tells which elements of the origin a query selects. */
public interface WhereClause<K> {
    boolean matches(K item);
}
