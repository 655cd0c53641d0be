/*
 * Deletes matched items from the origin list, and returns those items.
 */
package com.gc.linq.queries;

import com.gc.linq.exceptions.BadQuerySyntaxException;

import java.util.ArrayList;
import java.util.List;

public class Delete<T> extends Select<T, T> {
	public Delete(List<T> origin) {
		super(origin);
	}

	@Override
	public ArrayList<T> exec() {
		if (result == null) {
			throw new BadQuerySyntaxException("NO WHERE");
		}
		// Every element of origin equal to any element of result is removed, duplicates included.
		origin.removeAll(result);
		return result;
	}
}
