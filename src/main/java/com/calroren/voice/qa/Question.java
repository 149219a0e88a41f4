package com.calroren.voice.qa;

/**
 * One question of the FAQ with its answer, and whether the answer is folded.
 */
public class Question {
    private String title;
    private String content;
    /**
     * Starts folded, so a new question shows only its title until it is opened.
     */
    private boolean collapse = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCollapse() {
        return collapse;
    }

    public void setCollapse(boolean collapse) {
        this.collapse = collapse;
    }
}
