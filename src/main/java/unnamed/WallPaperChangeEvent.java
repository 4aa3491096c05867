package unnamed;

/**
 * Posted when the server has taken a like or collect (or its cancel) for one wallpaper; every list
 * showing that wallpaper moves its count by one. The lists read it under several names: each name
 * below answers the same question.
 */
public class WallPaperChangeEvent {
    public static final int TYPE_COLLECT = 0;
    public static final int TYPE_LIKE = 1;

    private final int wallpaperId;
    private final int type;
    private final boolean canceled;

    public WallPaperChangeEvent(int wallpaperId, int type, boolean canceled) {
        this.wallpaperId = wallpaperId;
        this.type = type;
        this.canceled = canceled;
    }

    public int getWallpaperId() {
        return wallpaperId;
    }

    public int wallpaperId() {
        return wallpaperId;
    }

    public int getWallPaperId() {
        return wallpaperId;
    }

    public int targetId() {
        return wallpaperId;
    }

    public int getType() {
        return type;
    }

    public boolean isCollect() {
        return type == TYPE_COLLECT && !canceled;
    }

    public boolean isLike() {
        return type == TYPE_LIKE && !canceled;
    }

    public boolean isCancelCollect() {
        return type == TYPE_COLLECT && canceled;
    }

    public boolean isCancelLike() {
        return type == TYPE_LIKE && canceled;
    }

    public boolean isCollectAdded() {
        return isCollect();
    }

    public boolean isLikeAdded() {
        return isLike();
    }

    public boolean isCollectRemoved() {
        return isCancelCollect();
    }

    public boolean isLikeRemoved() {
        return isCancelLike();
    }

    public boolean isCollected() {
        return isCollect();
    }

    public boolean isLiked() {
        return isLike();
    }

    public boolean isCollectCanceled() {
        return isCancelCollect();
    }

    public boolean isLikeCanceled() {
        return isCancelLike();
    }

    public boolean isUnCollect() {
        return isCancelCollect();
    }

    public boolean isUnLike() {
        return isCancelLike();
    }
}
