/*
 * Plain data holder for one response: a top-level SmartData carries display strings and links plus
 * a SmartInfo, lists of ServiceInfo and NoSmartInfo, and an ActivityDto, each defined here as a
 * static nested class. Each type has only fields, getters, setters and a toString, with no
 * validation or conversion, so every scalar value stays a String exactly as set, even one that
 * looks numeric. Setters keep the given reference, lists included, so a caller that later changes
 * a list it passed in changes what the getter returns. The toString methods nest: SmartData's
 * output embeds the output of its nested objects.
 */
package com.telrorex.health.app.bean.resp.smart;

import java.util.List;

/**
 * There is no constructor of its own, so a new instance starts with every field null until its
 * setter is called.
 */
public class SmartData {
    private String viewType;//view类型
    /**
     * A single nested object holding imeiNo, status and power; null unless setSmartInfo was
     * called.
     */
    private SmartInfo smartInfo;
    /**
     * Holds the list reference passed to setServiceInfo, not a copy; when it is null, toString
     * prints null rather than brackets.
     */
    private List<ServiceInfo> serviceInfo;
    /**
     * The element type is NoSmartInfo, and each entry carries image, desc, type, jumpUrl and
     * productCode strings.
     */
    private List<NoSmartInfo> imgList;
    private String buyUrl;
    private String introduceUrl;//产品说明图片
    private String buyImage;
    private String serviceName;//套餐展示名
    private String serviceUid;//套餐uid
    /**
     * This field is separate from the shareUrl inside ActivityDto; setting one does not change the
     * other.
     */
    private String shareUrl;
    /**
     * This is the only ActivityDto field; when it is null, toString prints
     * lotteryActivityShowDto=null.
     */
    private ActivityDto lotteryActivityShowDto;//抽奖活动展示信息

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public SmartInfo getSmartInfo() {
        return smartInfo;
    }

    public void setSmartInfo(SmartInfo smartInfo) {
        this.smartInfo = smartInfo;
    }

    public List<ServiceInfo> getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(List<ServiceInfo> serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public List<NoSmartInfo> getImgList() {
        return imgList;
    }

    public void setImgList(List<NoSmartInfo> imgList) {
        this.imgList = imgList;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    public String getBuyImage() {
        return buyImage;
    }

    public void setBuyImage(String buyImage) {
        this.buyImage = buyImage;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceUid(String serviceUid) {
        this.serviceUid = serviceUid;
    }

    public String getServiceUid() {
        return serviceUid;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public ActivityDto getLotteryActivityShowDto() {
        return lotteryActivityShowDto;
    }

    public void setLotteryActivityShowDto(ActivityDto lotteryActivityShowDto) {
        this.lotteryActivityShowDto = lotteryActivityShowDto;
    }

    @Override
    public String toString() {
        // Builds a one-line dump: String fields are wrapped in single quotes, while smartInfo, the
        // two lists and the ActivityDto are appended through their own toString. A null String
        // prints as 'null' inside quotes and a null object as bare null, for example
        // SmartData{viewType='null', smartInfo=null, ...}.
        final StringBuilder sb = new StringBuilder("SmartData{");
        sb.append("viewType='").append(viewType).append('\'');
        sb.append(", smartInfo=").append(smartInfo);
        sb.append(", serviceInfo=").append(serviceInfo);
        sb.append(", imgList=").append(imgList);
        sb.append(", buyUrl='").append(buyUrl).append('\'');
        sb.append(", introduceUrl='").append(introduceUrl).append('\'');
        sb.append(", buyImage='").append(buyImage).append('\'');
        sb.append(", serviceName='").append(serviceName).append('\'');
        sb.append(", serviceUid='").append(serviceUid).append('\'');
        sb.append(", shareUrl='").append(shareUrl).append('\'');
        sb.append(", lotteryActivityShowDto=").append(lotteryActivityShowDto);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Being static and nested, it can be created without an enclosing SmartData; its three String
     * fields have no defaults.
     */
    public static class SmartInfo {
        private String imeiNo;
        private String status;//状态
        /**
         * Stored as text, not a number; nothing here parses it or checks its range.
         */
        private String power;//电量

        public String getImeiNo() {
            return imeiNo;
        }

        public void setImeiNo(String imeiNo) {
            this.imeiNo = imeiNo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPower() {
            return power;
        }

        public void setPower(String power) {
            this.power = power;
        }

        @Override
        public String toString() {
            // Worked example: imeiNo "123", status null and power "80" give
            // SmartInfo{imeiNo='123', status='null', power='80'}, since StringBuilder.append
            // writes null as the four letters null.
            final StringBuilder sb = new StringBuilder("SmartInfo{");
            sb.append("imeiNo='").append(imeiNo).append('\'');
            sb.append(", status='").append(status).append('\'');
            sb.append(", power='").append(power).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * One entry of SmartData's serviceInfo list; its nine fields are independent Strings, and no
     * link between them is enforced here.
     */
    public static class ServiceInfo {
        private String healthType;
        /**
         * Kept as a String in its own field apart from unit; nothing in this class combines the
         * two.
         */
        private String healthData;
        /**
         * The time is stored as text, and nothing here fixes its format.
         */
        private String healthTime;
        private String infoUrl;
        private String healthStatus;

        private String unit;
        private String statusStyle;
        private String errorType;
        /**
         * Like errorType, it is held as text, so any count it carries must be parsed by the
         * reader.
         */
        private String errorNum;

        public String getHealthType() {
            return healthType;
        }

        public void setHealthType(String healthType) {
            this.healthType = healthType;
        }

        public String getHealthData() {
            return healthData;
        }

        public void setHealthData(String healthData) {
            this.healthData = healthData;
        }

        public String getHealthTime() {
            return healthTime;
        }

        public void setHealthTime(String healthTime) {
            this.healthTime = healthTime;
        }

        public String getInfoUrl() {
            return infoUrl;
        }

        public void setInfoUrl(String infoUrl) {
            this.infoUrl = infoUrl;
        }

        public String getHealthStatus() {
            return healthStatus;
        }

        public void setHealthStatus(String healthStatus) {
            this.healthStatus = healthStatus;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getStatusStyle() {
            return statusStyle;
        }

        public void setStatusStyle(String statusStyle) {
            this.statusStyle = statusStyle;
        }

        public String getErrorType() {
            return errorType;
        }

        public void setErrorType(String errorType) {
            this.errorType = errorType;
        }

        public String getErrorNum() {
            return errorNum;
        }

        public void setErrorNum(String errorNum) {
            this.errorNum = errorNum;
        }

        @Override
        public String toString() {
            // Lists all nine fields in declaration order, each quoted; inside SmartData the list
            // prints as [ServiceInfo{...}, ServiceInfo{...}] through the List's own toString.
            final StringBuilder sb = new StringBuilder("ServiceInfo{");
            sb.append("healthType='").append(healthType).append('\'');
            sb.append(", healthData='").append(healthData).append('\'');
            sb.append(", healthTime='").append(healthTime).append('\'');
            sb.append(", infoUrl='").append(infoUrl).append('\'');
            sb.append(", healthStatus='").append(healthStatus).append('\'');
            sb.append(", unit='").append(unit).append('\'');
            sb.append(", statusStyle='").append(statusStyle).append('\'');
            sb.append(", errorType='").append(errorType).append('\'');
            sb.append(", errorNum='").append(errorNum).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Element type of SmartData's imgList; its jumpUrl is a field apart from the one in
     * ActivityDto.
     */
    public static class NoSmartInfo {
        private String image;
        private String desc;
        private String type;
        private String jumpUrl;
        private String productCode;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        @Override
        public String toString() {
            // Prints all five fields, each quoted, so a null desc appears as desc='null'.
            final StringBuilder sb = new StringBuilder("NoSmartInfo{");
            sb.append("image='").append(image).append('\'');
            sb.append(", desc='").append(desc).append('\'');
            sb.append(", type='").append(type).append('\'');
            sb.append(", jumpUrl='").append(jumpUrl).append('\'');
            sb.append(", productCode='").append(productCode).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }


    /**
     * Eight String fields, each set and read on its own; no field depends on another here.
     */
    public static class ActivityDto {
        private String activityId; //活动ID
        private String activityUrl;//活动图片地址
        private String activityDesc; //活动描述
        private String jumpUrl; //活动url
        /**
         * This is a String, not a boolean, so the reader must compare its text; this class does
         * not define the accepted values.
         */
        private String needShow;//是否需要显示
        private String shareDesc;//分享描述
        private String shareUrl;//分享链接
        private String shareTitle;//分享标题


        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public void setActivityDesc(String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getNeedShow() {
            return needShow;
        }

        public void setNeedShow(String needShow) {
            this.needShow = needShow;
        }

        @Override
        public String toString() {
            // The output holds only activityUrl, activityDesc, jumpUrl and needShow; activityId
            // and the three share fields do not appear in it.
            final StringBuilder sb = new StringBuilder("ActivityDto{");
            sb.append("activityUrl='").append(activityUrl).append('\'');
            sb.append(", activityDesc='").append(activityDesc).append('\'');
            sb.append(", jumpUrl='").append(jumpUrl).append('\'');
            sb.append(", needShow='").append(needShow).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

}
