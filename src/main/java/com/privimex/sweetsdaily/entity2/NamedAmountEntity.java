package com.privimex.sweetsdaily.entity2;

/**
 * EventBus event: share this news flash as an image (title, text, time in milliseconds).
 */
public class NamedAmountEntity {

    private final String name;
    private final String label;
    private final long amount;

    public NamedAmountEntity(String name, String label, long amount) {
        this.name = name;
        this.label = label;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public long getAmount() {
        return amount;
    }
}
