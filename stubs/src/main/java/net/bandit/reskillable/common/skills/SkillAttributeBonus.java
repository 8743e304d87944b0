// Stand-in for Reskillable: one attribute perk granted every perkStep levels of a skill.
package net.bandit.reskillable.common.skills;

public class SkillAttributeBonus {
    public String attribute;
    public String operation;
    public double amountPerStep;
    public int perkStep;

    public SkillAttributeBonus(String attribute, String operation, double amountPerStep, int perkStep) {
        this.attribute = attribute;
        this.operation = operation;
        this.amountPerStep = amountPerStep;
        this.perkStep = perkStep;
    }
}
