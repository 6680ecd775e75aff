package app.data.model;

/** One language of the edit-profile language sheet: its shown name and its code. */
public class LanguageItem {
    public String name;
    public String code;
}
