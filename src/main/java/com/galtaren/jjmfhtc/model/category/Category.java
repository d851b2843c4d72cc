package com.galtaren.jjmfhtc.model.category;

/**
 * A registration category: the code sent to the server and the label shown. Built by the
 * screens, never read from JSON; an empty code is the placeholder entry.
 */
public class Category {

    private String category;
    private String label;

    public Category(String category, String label) {
        this.category = category;
        this.label = label;
    }

    public String getCategory() {
        return category;
    }

    /**
     * The label, which the spinner's ArrayAdapter shows and the placeholder check compares.
     */
    @Override
    public String toString() {
        return label;
    }
}
