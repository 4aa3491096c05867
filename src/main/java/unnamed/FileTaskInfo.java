/*
 * Mutable holder for one file task's state. The target File and resumable flag are fixed at
 * construction, while url, progress, status, md5 and the cancel flag are set afterwards through
 * setters. Until they are set, url and md5 are null, progress and status are 0, and canceled is
 * false. No field is synchronized or volatile, so threads that share one instance must coordinate
 * on their own.
 */
package unnamed;

import java.io.File;

public class FileTaskInfo {

    private String url;
    private File file;
    private boolean resumable;
    private int progress;
    private boolean canceled = false;
    private int status;
    private String md5;

    public FileTaskInfo(File file, boolean resumable) {
        this.file = file;
        this.resumable = resumable;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public String getMd5() {
        return md5;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
