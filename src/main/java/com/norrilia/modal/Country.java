package com.norrilia.modal;

/**
 * One row of the language list: the name shown and the ISO code that names its flag icon.
 */
public class Country {

    private String countryName;
    private String isoCode;

    public Country(String countryName, String isoCode) {
        this.countryName = countryName;
        this.isoCode = isoCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getIsoCode() {
        return isoCode;
    }
}
