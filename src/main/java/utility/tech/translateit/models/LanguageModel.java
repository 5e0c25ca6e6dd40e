/*
 * Holds a language code and name, both set only by the constructor; with no setters, neither value
 * changes afterwards.
 */
package utility.tech.translateit.models;

/**
 * One language of the translator: its code and its name.
 */
public class LanguageModel {

    private String code;
    private String name;

    public LanguageModel(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
