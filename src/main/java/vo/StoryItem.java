package vo;

/**
 * A story as the buying rules read it: its id, its content kind ("S" story, "K" knowledge) and
 * how it is charged (0 free, 1 free for VIP, 2 paid).
 */
public interface StoryItem {
    String getId();

    String getContentKind();

    int getChargeType();
}
