/*
 * Tests Delete, which removes the items a WhereClause matches from a list and returns them. One
 * test checks that the removed items come back in their original order, duplicates included, and
 * that the source list keeps the rest. The other checks that running without a where clause fails
 * with NO WHERE and leaves the list untouched.
 */
package com.gc.linq.queries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.gc.linq.exceptions.BadQuerySyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DeleteTest {

    /**
     * Matches even integers, so from 1, 2, 3, 2, 4 it selects 2, 2 and 4.
     */
    private static final WhereClause<Integer> EVEN = new WhereClause<Integer>() {
        @Override
        public boolean matches(Integer item) {
            return item % 2 == 0;
        }
    };

    @Test
    public void removesAndReturnsEverySelectedElement() {
        // Wrapped in an ArrayList because the list from Arrays.asList is fixed-size and would
        // reject removal.
        List<Integer> origin = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 2, 4));

        List<Integer> removed = new Delete<Integer>(origin).where(EVEN).exec();

        assertEquals(Arrays.asList(2, 2, 4), removed);
        assertEquals(Arrays.asList(1, 3), origin);
    }

    @Test
    public void withoutWhereThrowsAndKeepsOrigin() {
        List<Integer> origin = new ArrayList<Integer>(Arrays.asList(1, 2));
        try {
            new Delete<Integer>(origin).exec();
            fail("expected BadQuerySyntaxException");
        } catch (BadQuerySyntaxException e) {
            assertEquals("NO WHERE", e.getMessage());
        }
        // The list is checked after the catch, so a failed delete must not have removed anything
        // before throwing.
        assertEquals(Arrays.asList(1, 2), origin);
    }
}
