/*
 * Holds two lists of image strings with accessors and a toString.
 */
package com.callerex.yidianhd.modelBean;

import java.util.List;

public class PicModel{
   private List<String> HomePageImages;
   private List<String> DishImages;

    public List<String> getHomePageImages() {
        return HomePageImages;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getHomePageImages.
     */
    public void setHomePageImages(List<String> homePageImages) {
        HomePageImages = homePageImages;
    }

    public List<String> getDishImages() {
        return DishImages;
    }

    public void setDishImages(List<String> dishImages) {
        DishImages = dishImages;
    }

    /**
     * Each list prints through its own toString, and an unset list prints as null.
     */
    @Override
    public String toString() {
        return "PicModel{" +
                "HomePageImages=" + HomePageImages +
                ", DishImages=" + DishImages +
                '}';
    }
}
