/*
 * Holds a reading-stage list response as parsed by Gson, which maps each SerializedName key onto
 * the field below it. The degree_info object becomes a Group with id and name, and each grade_list
 * entry becomes an Item carrying its name, reading period, period description and age bounds. Keys
 * absent from the JSON leave their fields null, so callers must handle null groups, lists and
 * ages.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ReadingStageListResult extends BaseResult {

  @SerializedName("degree_info")
  private Group group;

  /**
   * The Java field name list differs from the JSON key grade_list; renaming the field is harmless,
   * but changing the annotation breaks parsing.
   */
  @SerializedName("grade_list")
  private List<Item> list;

  public final Group getGroup() {
    return group;
  }

  public final List<Item> getList() {
    return list;
  }

  public final void setGroup(Group group) {
    this.group = group;
  }

  public final void setList(List<Item> list) {
    this.list = list;
  }

  public static final class Group {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public final String getId() {
      return id;
    }

    public final String getName() {
      return name;
    }

    public final void setId(String id) {
      this.id = id;
    }

    public final void setName(String name) {
      this.name = name;
    }
  }

  public static final class Item {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("read_period")
    private String period;

    @SerializedName("read_period_desc")
    private String desc;

    /**
     * Boxed Integer rather than int, so a missing start_age or end_age stays null instead of
     * reading as 0.
     */
    @SerializedName("start_age")
    private Integer ageRangeStart;

    @SerializedName("end_age")
    private Integer ageRangeEnd;

    public final Integer getAgeRangeEnd() {
      return ageRangeEnd;
    }

    public final Integer getAgeRangeStart() {
      return ageRangeStart;
    }

    public final String getDesc() {
      return desc;
    }

    public final String getId() {
      return id;
    }

    public final String getName() {
      return name;
    }

    public final String getPeriod() {
      return period;
    }

    public final void setAgeRangeEnd(Integer ageRangeEnd) {
      this.ageRangeEnd = ageRangeEnd;
    }

    public final void setAgeRangeStart(Integer ageRangeStart) {
      this.ageRangeStart = ageRangeStart;
    }

    public final void setDesc(String desc) {
      this.desc = desc;
    }

    public final void setId(String id) {
      this.id = id;
    }

    public final void setName(String name) {
      this.name = name;
    }

    public final void setPeriod(String period) {
      this.period = period;
    }
  }
}
