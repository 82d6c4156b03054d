/*
 * One day of a meal plan: the date, its weekday label, and the dish names for lunch and for
 * dinner, each as its own list.
 */
package com.telrorex.health.app.bean;

import java.util.ArrayList;

public class MealEntity {
    /**
     * The date and weekday are held as strings, exactly as received, and are never parsed.
     */
    private String mealDate;
    private String mealDateInWeek;
    private ArrayList<String> lunchDishes;
    private ArrayList<String> dinnerDishes;

    public ArrayList<String> getDinnerDishes() {
        return dinnerDishes;
    }

    public ArrayList<String> getLunchDishes() {
        return lunchDishes;
    }

    public String getMealDate() {
        return mealDate;
    }

    public String getMealDateInWeek() {
        return mealDateInWeek;
    }

    public void setDinnerDishes(ArrayList<String> dinnerDishes) {
        this.dinnerDishes = dinnerDishes;
    }

    public void setLunchDishes(ArrayList<String> lunchDishes) {
        this.lunchDishes = lunchDishes;
    }

    public void setMealDate(String mealDate) {
        this.mealDate = mealDate;
    }

    public void setMealDateInWeek(String mealDateInWeek) {
        this.mealDateInWeek = mealDateInWeek;
    }
}
