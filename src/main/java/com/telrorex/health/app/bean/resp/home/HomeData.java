package com.telrorex.health.app.bean.resp.home;

/**
 * One cell of the home grid: a category (type 90), the recommend title (95) or a recommended
 * product (97); spanSize is the columns it takes.
 */
public class HomeData {

    /**
     * For type 90 read categoryBean and for 97 read productListBean; the title cell 95 uses
     * neither.
     */
    private int type;
    /**
     * Columns the cell takes in its row; it stays 0 until set.
     */
    private int spanSize;
    private ClassifyData.CategoryListBean categoryBean;
    private RecommendData.ProductListBean productListBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public ClassifyData.CategoryListBean getCategoryBean() {
        return categoryBean;
    }

    public void setCategoryBean(ClassifyData.CategoryListBean categoryBean) {
        this.categoryBean = categoryBean;
    }

    public RecommendData.ProductListBean getProductListBean() {
        return productListBean;
    }

    public void setProductListBean(RecommendData.ProductListBean productListBean) {
        this.productListBean = productListBean;
    }
}
