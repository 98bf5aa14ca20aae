/*
 * Generic page envelope: total count, next/previous page links and this page's items.
 */
package com.obrodex.xym.api;

import java.util.List;

public class ApiListResponse<T> {
    public int count;
    public String next;
    public String previous;
    public List<T> results;
}
