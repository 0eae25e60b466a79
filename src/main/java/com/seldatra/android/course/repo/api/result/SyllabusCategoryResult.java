/*
 * Holds one syllabus category, a name and its chapter items, through plain getters and setters.
 * VideoDetailResult carries a list of these under its class_list key.
 */
package com.seldatra.android.course.repo.api.result;

import base.BaseResult;

import androidx.annotation.Keep;

import java.util.List;

public final class SyllabusCategoryResult extends BaseResult {
    @Keep
    private String category_name;
    @Keep
    private List<SyllabusChapterItemResult> chapters;

    public final String getCategory_name() {
        return category_name;
    }

    public final List<SyllabusChapterItemResult> getChapters() {
        return chapters;
    }

    public final void setCategory_name(String categoryName) {
        this.category_name = categoryName;
    }

    public final void setChapters(List<SyllabusChapterItemResult> chapters) {
        this.chapters = chapters;
    }
}
