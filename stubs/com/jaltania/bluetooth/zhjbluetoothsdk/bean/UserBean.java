// Part of the stand-in for the bracelet maker's SDK (not served by any registry): the wearer's data that the bracelet keeps.
package com.jaltania.bluetooth.zhjbluetoothsdk.bean;

public class UserBean {
    private int age;
    private int gender;
    private int height;
    private int weight;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
