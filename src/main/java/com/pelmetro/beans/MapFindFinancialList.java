package com.pelmetro.beans;

/**
 * Map marker row for financial institutions; same fields as MapFindExpressList.
 */
public class MapFindFinancialList extends MapFindExpressList {
}
