/*
 * Holds a bundle key and an ordered map of arguments. The map is keyed either by the ArgsType
 * constants or by a free-text ArgsName, and both give through getName the text matched between
 * braces. appendArgs returns the same instance, so calls can be chained. A second value for an
 * equal name replaces the first but keeps the first one's place in the map.
 */
package com.galmelia.core.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bundle key with named arguments; each "{name}" of the message is replaced by its value.
 */
public class MessageKey implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The name of an argument, as written between braces in the message.
     */
    public interface ArgsTypeInterface extends Serializable {

        String getName();
    }

    public enum ArgsType implements ArgsTypeInterface {

        VALUE("value"), DATE("date");

        private final String name;

        ArgsType(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * An argument named by a free text.
     */
    private static final class ArgsName implements ArgsTypeInterface {

        private static final long serialVersionUID = 1L;

        private final String name;

        private ArgsName(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        /**
         * Equality and hash use the name only, so two ArgsName built from the same text are one
         * map key. An ArgsName never equals an ArgsType constant, even with the same name, because
         * the instanceof test fails. The name must not be null, or hashCode throws.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof ArgsName && ((ArgsName) o).name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    private String key;
    /**
     * LinkedHashMap keeps the arguments in the order they were first added.
     */
    private Map<ArgsTypeInterface, String> args = new LinkedHashMap<ArgsTypeInterface, String>();

    public MessageKey(String key) {
        this.key = key;
    }

    /**
     * Copies the given entries into this key's own map, so later changes to the caller's map do
     * not reach it; null means no arguments.
     */
    public MessageKey(String key, Map<ArgsTypeInterface, String> args) {
        this.key = key;
        if (args != null) {
            this.args.putAll(args);
        }
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter this key.
     */
    public Map<ArgsTypeInterface, String> getArgs() {
        return args;
    }

    public MessageKey appendArgs(ArgsTypeInterface argsType, String value) {
        args.put(argsType, value);
        return this;
    }

    /**
     * Wraps the text in an ArgsName; e.g. appendArgs("count", "3") then appendArgs("count", "4")
     * leaves one entry, with "4".
     */
    public MessageKey appendArgs(String name, String value) {
        return appendArgs(new ArgsName(name), value);
    }
}
