/*
 * Holds layout settings as a mutable bean: ten integer fields on the outer class plus an optional
 * Layout that groups seven section objects, each carrying start, end and step. Every getter
 * returns the field as stored and every setter overwrites it without checking, so ranges and
 * consistency are left to callers. The nested classes are static, so sections can be built and
 * attached without any LayoutConfig instance.
 */
package unnamed;

/**
 * 布局
 */
public class LayoutConfig {

    /**
     * Starts at -1, as does top, and getLeft returns -1 until setLeft is called.
     */
    private int left = -1;
    private int top = -1;
    /**
     * Width and height default to 0 until set.
     */
    private int width;
    private int height;
    /**
     * Defaults to 1 rather than 0, so an unset scale reads as 1.
     */
    private int scale = 1;
    private int offset = 0;
    /**
     * Margin and spacing both default to 2, while padding and depth default to 0.
     */
    private int margin = 2;
    private int padding;
    private int spacing = 2;
    private int depth;

    /**
     * Null until setLayout is called, so getLayout can return null.
     */
    private Layout layout;

    /**
     * Stores the reference itself, so later changes to the passed Layout show through this config.
     */
    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public Layout getLayout() {
        return layout;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getPadding() {
        return padding;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Any int, including a negative value, is stored as given.
     */
    public void setLeft(int left) {
        this.left = left;
    }

    public int getLeft() {
        return left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getTop() {
        return top;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    /**
     * A zero or negative scale is stored as given, because nothing here rejects it.
     */
    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getScale() {
        return scale;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getMargin() {
        return margin;
    }

    /**
     * 布局
     */
    public static class Layout {

        /**
         * Each section starts null and stays null until its setter runs, so its getter returns
         * null for a missing section.
         */
        private Banner banner;
        /**
         * Typed as Header2, and setHeader and getHeader use that class.
         */
        private Header2 header;
        private Sidebar sidebar;
        private Footer footer;
        private Toolbar toolbar;
        private Panel panel;
        private Body body;

        public Footer getFooter() {
            return footer;
        }

        public Header2 getHeader() {
            return header;
        }

        public Body getBody() {
            return body;
        }

        public Sidebar getSidebar() {
            return sidebar;
        }

        public Toolbar getToolbar() {
            return toolbar;
        }

        public Panel getPanel() {
            return panel;
        }

        public Banner getBanner() {
            return banner;
        }

        /**
         * Setters accept null, which clears a section.
         */
        public void setBanner(Banner banner) {
            this.banner = banner;
        }

        public void setHeader(Header2 header) {
            this.header = header;
        }

        public void setSidebar(Sidebar sidebar) {
            this.sidebar = sidebar;
        }

        public void setFooter(Footer footer) {
            this.footer = footer;
        }

        public void setToolbar(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public void setPanel(Panel panel) {
            this.panel = panel;
        }

        public void setBody(Body body) {
            this.body = body;
        }
    }


    /**
     * Body, like every section class below, holds three ints that default to 0. Nothing checks
     * that start is below end or that step is nonzero.
     */
    public static class Body {
        private int start;
        private int end;
        // 步长
        private int step;

        /**
         * Overwrites start alone, and end and step keep their values.
         */
        public void setStart(int start) {
            this.start = start;
        }

        public int getStart() {
            return start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getEnd() {
            return end;
        }

        /**
         * Accepts 0 and negative values, and getStep returns them unchanged.
         */
        public void setStep(int step) {
            this.step = step;
        }

        public int getStep() {
            return step;
        }
    }

    /**
     * Has the same shape as Body but independent values, so setting a Sidebar field does not
     * affect any other section.
     */
    public static class Sidebar {
        private int start;
        private int end;
        private int step;

        public void setStart(int start) {
            this.start = start;
        }

        public int getStart() {
            return start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getEnd() {
            return end;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getStep() {
            return step;
        }
    }

    /**
     * Panel holds start, end and step, all 0 until set.
     */
    public static class Panel {
        private int start;
        private int end;
        private int step;

        public void setStart(int start) {
            this.start = start;
        }

        public int getStart() {
            return start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getEnd() {
            return end;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getStep() {
            return step;
        }
    }

    /**
     * Banner values are independent of the outer LayoutConfig fields, and nothing here combines
     * them.
     */
    public static class Banner {
        private int start;
        private int end;
        private int step;

        public void setStart(int start) {
            this.start = start;
        }

        public int getStart() {
            return start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getEnd() {
            return end;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getStep() {
            return step;
        }
    }

    /**
     * Toolbar keeps the same three ints, so a new Toolbar has start, end and step all 0.
     */
    public static class Toolbar {

        private int start;
        private int end;
        private int step;

        public void setStart(int start) {
            this.start = start;
        }

        public int getStart() {
            return start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getEnd() {
            return end;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getStep() {
            return step;
        }
    }

    /**
     * Header2 backs Layout's header slot.
     */
    public static class Header2 {
        private int start;
        private int end;
        private int step;

        public void setStart(int start) {
            this.start = start;
        }

        public int getStart() {
            return start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getEnd() {
            return end;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getStep() {
            return step;
        }
    }

    /**
     * Footer is the last of the section classes, again with start, end and step and setters that
     * overwrite in place.
     */
    public static class Footer {
        private int start;
        private int end;
        private int step;

        public void setStart(int start) {
            this.start = start;
        }

        public int getStart() {
            return start;
        }

        public void setEnd(int end) {
            // End may be set before or after start, because no ordering is enforced.
            this.end = end;
        }

        public int getEnd() {
            return end;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getStep() {
            return step;
        }
    }


}
