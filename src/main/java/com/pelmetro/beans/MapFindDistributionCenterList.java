package com.pelmetro.beans;

/**
 * Map marker row for distribution centers; same fields as MapHouYun.
 */
public class MapFindDistributionCenterList extends MapHouYun {
}
