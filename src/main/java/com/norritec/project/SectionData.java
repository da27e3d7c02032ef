/*
 * DemoListAdapter compares startIndex with row positions to decide which row shows the section
 * header.
 */
package com.norritec.project;

/**
 * A section of the project list: its title and the list position of its first item.
 */
public class SectionData {
    public String title;
    public int startIndex;

    public SectionData(String title, int startIndex) {
        this.title = title;
        this.startIndex = startIndex;
    }
}
