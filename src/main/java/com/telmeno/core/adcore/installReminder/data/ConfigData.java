/*
 * Mutable bean filled by fastjson from the config response, holding a prompt switch and a
 * prompting time for each of three groups: unprefixed, gdt and common. fastjson fills fields
 * through setters matched by name, so renaming a setter changes which JSON key fills it. Missing
 * keys leave the defaults of false and 0.
 */
package com.telmeno.core.adcore.installReminder.data;

/**
 * 安装提醒的配置：各广告源（穿山甲、广点通、其他）是否提醒，以及下载完成后多久（秒）提醒
 */
public class ConfigData {
    private boolean prompt;
    private int promptingTime;
    private boolean gdtPrompt;
    private int gdtPromptingTime;
    private boolean commonPrompt;
    private int commonPromptingTime;

    public boolean isPrompt() {
        return prompt;
    }

    public void setPrompt(boolean prompt) {
        this.prompt = prompt;
    }

    public int getPromptingTime() {
        return promptingTime;
    }

    public void setPromptingTime(int promptingTime) {
        this.promptingTime = promptingTime;
    }

    public boolean isGdtPrompt() {
        return gdtPrompt;
    }

    public void setGdtPrompt(boolean gdtPrompt) {
        this.gdtPrompt = gdtPrompt;
    }

    public int getGdtPromptingTime() {
        return gdtPromptingTime;
    }

    public void setGdtPromptingTime(int gdtPromptingTime) {
        this.gdtPromptingTime = gdtPromptingTime;
    }

    public boolean isCommonPrompt() {
        return commonPrompt;
    }

    public void setCommonPrompt(boolean commonPrompt) {
        this.commonPrompt = commonPrompt;
    }

    public int getCommonPromptingTime() {
        return commonPromptingTime;
    }

    public void setCommonPromptingTime(int commonPromptingTime) {
        this.commonPromptingTime = commonPromptingTime;
    }
}
