package vo;

/**
 * What a shared growth-record object shows: its id, type, title, cover, the user's score (-1: none)
 * and the number of users who did its action (-1: unknown).
 */
public class ShareVO {
    private final String id;
    private final int type;
    private final String title;
    private final String cover;
    private float score = -1f;
    private int count = -1;

    public ShareVO(String id, int type, String title, String cover) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.cover = cover;
    }

    public String getId() { return id; }
    public int getType() { return type; }
    public String getTitle() { return title; }
    public String getCover() { return cover; }
    public float getScore() { return score; }
    public void setScore(float score) { this.score = score; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
