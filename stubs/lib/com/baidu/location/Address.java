/*
 * Stand-in for the Baidu location SDK's address: city, district and street of a location.
 */
package com.baidu.location;

public class Address {
    public final String city;
    public final String district;
    public final String street;

    public Address(String city, String district, String street) {
        this.city = city;
        this.district = district;
        this.street = street;
    }
}
