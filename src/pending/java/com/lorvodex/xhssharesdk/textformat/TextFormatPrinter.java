/*
 * Renders a message as indented text by reflecting over its declared no-argument getters, taken in
 * alphabetical order. printMessage picks which accessors count as fields, converts their
 * camel-case names to snake_case and decides presence. printField writes one line per value and
 * recurses back into printMessage for nested messages, two spaces deeper each level. Extensions
 * and unknown fields follow the regular fields.
 */
package com.lorvodex.xhssharesdk.textformat;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import protoutil.TextEscaper;
import protoutil.UnknownFields;

public final class TextFormatPrinter {

    public static void printMessage(LiteMessage msg, StringBuilder sb, int indent) {
        // fields holds every no-argument method by name; methods holds all declared methods, so
        // only one overload per name survives. The TreeSet sorts getter names, fixing the output
        // order.
        Map<String, Method> fields = new HashMap<>();
        Map<String, Method> methods = new HashMap<>();
        Set<String> ncnMethods = new TreeSet<>();

        for (Method method : msg.getClass().getDeclaredMethods()) {
            methods.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                fields.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    ncnMethods.add(method.getName());
                }
            }
        }

        for (String ncnMn : ncnMethods) {
            String capitalizedMn = ncnMn.replaceFirst("get", "");
            boolean shouldPrintField = true;
            // Repeated fields: "getTagNamesList" gives "TagNamesList", then "tagNames", then
            // "tag_names". These are printed without any setter or presence check, and an empty
            // list prints nothing.
            if (capitalizedMn.length() > 4 && capitalizedMn.endsWith("List") && !capitalizedMn.endsWith("OrBuilderList")) {
                String fieldName =
                        capitalizedMn.substring(0, 1).toLowerCase() + capitalizedMn.substring(1, capitalizedMn.length() - 4);
                Method method = fields.get("get" + capitalizedMn);
                if (method != null) {
                    StringBuilder s = new StringBuilder();
                    // Each uppercase letter becomes "_" plus its lowercase form, so "tagNames"
                    // becomes "tag_names".
                    for (int i = 0; i < fieldName.length(); i++) {
                        char c = fieldName.charAt(i);
                        if (Character.isUpperCase(c)) {
                            s.append("_");
                        }
                        s.append(Character.toLowerCase(c));
                    }
                    fieldName = s.toString();
                    printField(sb, indent, fieldName, BaseMessage.invokeOrThrow(method, msg));
                    continue;
                }
            }

            // Getters with no "set" counterpart are skipped, as is "getNameBytes" when "getName"
            // also exists.
            boolean hasSetter = methods.get("set" + capitalizedMn) != null;
            // skip the bytes accessor that accompanies a string field
            if (!hasSetter || (capitalizedMn.endsWith("Bytes") && fields.containsKey("get" + capitalizedMn.substring(0, capitalizedMn.length() - 5)))) {
                continue;
            }
            String fieldName = capitalizedMn.substring(0, 1).toLowerCase() + capitalizedMn.substring(1);
            Method getMethod = fields.get("get" + capitalizedMn);
            Method hasMethod = fields.get("has" + capitalizedMn);
            if (getMethod == null) {
                continue;
            }
            Object value = BaseMessage.invokeOrThrow(getMethod, msg);
            // Without a has-method, a field prints only when non-default: false, 0, "",
            // Bytes.EMPTY, the default instance (compared by identity) or an enum with ordinal 0
            // are hidden. Values of any other type always print.
            if (hasMethod == null) {
                if (value instanceof Boolean) {
                    shouldPrintField = (Boolean) value;
                } else if (value instanceof Integer) {
                    shouldPrintField = ((Integer) value) != 0;
                } else if (value instanceof Long) {
                    shouldPrintField = ((Long) value) != 0;
                } else if (value instanceof Float) {
                    shouldPrintField = ((Float) value) != 0;
                } else if (value instanceof Double) {
                    shouldPrintField = ((Double) value) != 0;
                } else if (value instanceof String) {
                    shouldPrintField = !value.equals("");
                } else if (value instanceof Bytes) {
                    shouldPrintField = !value.equals(Bytes.EMPTY);
                } else if (value instanceof LiteMessage) {
                    shouldPrintField = value != ((LiteMessage) value).getDefaultInstance();
                } else if (value instanceof Enum) {
                    shouldPrintField = ((Enum<?>) value).ordinal() != 0;
                }
            } else {
                // A has-method alone decides presence, so a field explicitly set to its default
                // value still prints.
                shouldPrintField = (Boolean) BaseMessage.invokeOrThrow(hasMethod, msg);
            }
            if (shouldPrintField) {
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < fieldName.length(); i++) {
                    char c = fieldName.charAt(i);
                    if (Character.isUpperCase(c)) {
                        s.append("_");
                    }
                    s.append(Character.toLowerCase(c));
                }
                fieldName = s.toString();
                printField(sb, indent, fieldName, value);
            }
        }

        if (msg instanceof BaseMessage.ExtensibleMessage) {
            ExtensionFields ext = ((BaseMessage.ExtensibleMessage) msg).extensions;
            Iterator<Map.Entry<BaseMessage.ExtensionField, Object>> it =
                    ext.hasLazy ? new LazyValue.EntryIterator<>(ext.entries.entrySet().iterator()) : ext.entries.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<BaseMessage.ExtensionField, Object> extEntry = it.next();
                printField(sb, indent, "[0]", extEntry.getValue());
            }
        }

        // msg must be a BaseMessage here, or the cast throws ClassCastException.
        UnknownFields unknownFields = ((BaseMessage) msg).unknownFields;
        if (unknownFields != null) {
            for (int i = 0; i < unknownFields.count; i++) {
                int tag = unknownFields.tags[i];
                // The low three bits of a tag hold the wire type, so tag 18 (binary 10010) gives
                // field number 2.
                int fieldNumber = tag >>> 3;
                Object value = unknownFields.values[i];
                printField(sb, indent, String.valueOf(fieldNumber), value);
            }
        }
    }

    public static final void printField(StringBuilder sb, int indent, String name, Object value) {
        // A list writes one line per element under the same name.
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (Object entry : list) {
                printField(sb, indent, name, entry);
            }

        } else {
            // Every value starts on a new line, indented by indent spaces.
            sb.append('\n');
            for (int i = 0; i < indent; i++) {
                sb.append(' ');
            }
            sb.append(name);
            if (value instanceof String) {
                sb.append(": \"");
                // Strings are encoded as UTF-8 Bytes so they share the byte escaping used for
                // Bytes values.
                sb.append(TextEscaper.escape(Bytes.fromUtf8((String) value)));
                sb.append('\"');
            } else if (value instanceof Bytes) {
                sb.append(": \"");
                sb.append(TextEscaper.escape((Bytes) value));
                sb.append('\"');
            } else if (value instanceof BaseMessage) {
                // Nested messages print as "name {", their fields at indent + 2, then "}" on its
                // own line at the parent's indent.
                sb.append(" {");
                printMessage((BaseMessage) value, sb, indent + 2);
                sb.append("\n");
                for (int i = 0; i < indent; i++) {
                    sb.append(' ');
                }
                sb.append("}");
            } else {
                sb.append(": ");
                // Numbers, booleans, enums and any other values are written with toString().
                sb.append(value.toString());
            }
        }
    }
}
