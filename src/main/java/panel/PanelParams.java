package panel;

import model.NavTabVO;

/**
 * Opens one panel page by itself (outside the home tabs): the source that asks for it, which is
 * the panel position the server is asked for, and the page layout id.
 */
public class PanelParams implements NavTabVO {
    private String source;
    private String layoutId;

    public PanelParams setSource(String source) {
        this.source = source;
        return this;
    }

    public PanelParams setLayoutId(String layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    @Override
    public String tabId() {
        return source;
    }

    @Override
    public String tabType() {
        return layoutId;
    }

    @Override
    public String title() {
        return null;
    }
}
