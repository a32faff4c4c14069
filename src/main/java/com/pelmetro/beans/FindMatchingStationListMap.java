package com.pelmetro.beans;

/**
 * Map marker row for matching stations; same fields as MapFindExpressList.
 */
public class FindMatchingStationListMap extends MapFindExpressList {
}
