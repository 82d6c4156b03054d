/*
 * Holds app update details as strings, with a getter and a setter for each, plus a toString and a
 * hasMoreData override that never varies. No field is parsed, checked or given a default, so each
 * getter returns null until its setter has been called.
 */
package com.telrorex.health.app.bean.resp;

import com.telrorex.health.net.result.AbsBaseNetData;

/**
 * @Description:APP更新信息.
 */

public class UpdateApp extends AbsBaseNetData {

    private String loadUrl;
    /**
     * Kept as a String rather than a boolean, like needJump and needBomb, so whatever text is set
     * is stored unchecked.
     */
    private String isMust;
    private String updateDesc;
    private String versionNo;

    private String needJump;
    private String needBomb;
    private String bombBoxImage;

    public String getBombBoxImage() {
        return bombBoxImage;
    }

    public String getIsMust() {
        return isMust;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public String getNeedBomb() {
        return needBomb;
    }

    public String getNeedJump() {
        return needJump;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setBombBoxImage(String bombBoxImage) {
        this.bombBoxImage = bombBoxImage;
    }

    public void setIsMust(String isMust) {
        this.isMust = isMust;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public void setNeedBomb(String needBomb) {
        this.needBomb = needBomb;
    }

    public void setNeedJump(String needJump) {
        this.needJump = needJump;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    @Override
    public String toString() {
        // Prints only loadUrl, isMust, updateDesc and versionNo; needJump, needBomb and
        // bombBoxImage are left out.
        return "UpdateApp{" +
                "loadUrl='" + loadUrl + '\'' +
                ", isMust='" + isMust + '\'' +
                ", updateDesc='" + updateDesc + '\'' +
                ", versionNo='" + versionNo + '\'' +
                '}';
    }

    /**
     * Constant false for every instance.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
