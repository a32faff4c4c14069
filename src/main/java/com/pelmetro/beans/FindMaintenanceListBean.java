package com.pelmetro.beans;

/**
 * Row of the maintenance list; it carries the same fields as the detail.
 */
public class FindMaintenanceListBean extends FindMaintenanceDetailBean {
}
