/*
 * Holds one ad record as plain mutable fields: an id, title, content text, tag, image URL,
 * location, on-screen width and height, priority, count, timestamp, and enabled and hidden flags.
 * Each field has its own setter that stores the value as given, with no checks and nothing
 * derived, so unset fields stay null, zero or false.
 */
package unnamed;

public class AdRecordInfo {
    private String content;
    private boolean enabled;
    private String imageUrl;
    private boolean hidden;
    private String location;
    private int count;
    private String adTitle;
    private String adId;
    private String tag;
    /**
     * Stored as given; nothing in this class compares records or orders them by it.
     */
    private int priority;
    /**
     * Height and width are plain ints with no range check and stay zero until set.
     */
    private int height;
    /**
     * A long value with no unit enforced here; it stays 0 until setTimestamp is called.
     */
    private long timestamp;
    private int width;

    public String getAdId() {
        return adId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getWidth() {
        return width;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getHeight() {
        return height;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPriority() {
        return priority;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }
}
