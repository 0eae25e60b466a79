package model;

/**
 * A story's place in a ranking list, shown beside the story detail: the list's title, the place
 * (null when the story has none) and the link that opens the list.
 */
public class RankInfo {
    private String title;
    private Integer number;
    private String link;

    public RankInfo() {
    }

    public RankInfo(String title, Integer number, String link) {
        this.title = title;
        this.number = number;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
