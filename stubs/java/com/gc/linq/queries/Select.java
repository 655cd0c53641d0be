// Stand-in for the small Java LINQ library around com/gc/linq/queries/Delete.java (com.gc.linq...): only the members it uses.
package com.gc.linq.queries;

import java.util.ArrayList;
import java.util.List;

/** A query over the origin list; {@link #where} fills {@code result} with the selected elements. */
public abstract class Select<T, K> {
    List<K> origin;
    ArrayList<T> result;

    public Select(List<K> origin) {
        this.origin = origin;
    }

    /** Selects the origin's elements that the clause matches (the query's element type is the origin's). */
    @SuppressWarnings("unchecked")
    public Select<T, K> where(WhereClause<K> clause) {
        result = new ArrayList<T>();
        for (K item : origin) {
            if (clause.matches(item)) {
                result.add((T) item);
            }
        }
        return this;
    }

    public abstract ArrayList<T> exec();
}
