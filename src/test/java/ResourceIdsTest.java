/*
 * Uses reflection to check three resource-id classes against each other and against themselves.
 * typesOf turns each class's nested types into sorted maps from constant name to value. The first
 * test compares every class with the first one and checks that ids are unique within each
 * non-styleable type. The second test checks that each styleable array is in ascending order. It
 * also checks that reading the array at each index constant gives the id of the attribute named by
 * that constant.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import org.junit.Test;

public class ResourceIdsTest {
    /**
     * The first entry is the reference the others are compared with, and it is also compared with
     * itself.
     */
    private static final List<Class<?>> RESOURCE_CLASSES = Arrays.<Class<?>>asList(
            android.support.v4.R.class, android.support.v13.R.class, com.google.android.gms.R.class);

    /** Each resource type of a class, by name, with its constants: an Integer or, for an array, a List. */
    private static Map<String, Map<String, Object>> typesOf(Class<?> resourceClass) throws IllegalAccessException {
        Map<String, Map<String, Object>> types = new TreeMap<>();
        for (Class<?> type : resourceClass.getDeclaredClasses()) {
            // TreeMap keeps iteration in name order, so failures report constants in a fixed order
            // whatever order getDeclaredFields returns.
            Map<String, Object> constants = new TreeMap<>();
            for (Field field : type.getDeclaredFields()) {
                Object value = field.get(null);
                constants.put(field.getName(),
                        value instanceof int[] ? Arrays.stream((int[]) value).boxed().collect(Collectors.toList()) : value);
            }
            types.put(type.getSimpleName(), constants);
        }
        return types;
    }

    @Test
    public void theThreeClassesHoldTheSameIdsAndNoTypeRepeatsAnId() throws Exception {
        Map<String, Map<String, Object>> expected = typesOf(RESOURCE_CLASSES.get(0));
        for (Class<?> resourceClass : RESOURCE_CLASSES) {
            Map<String, Map<String, Object>> types = typesOf(resourceClass);
            // Comparing the type names first makes a missing type fail here, not as a null from
            // expected.get below.
            assertEquals(resourceClass.getName(), expected.keySet(), types.keySet());
            for (Map.Entry<String, Map<String, Object>> type : types.entrySet()) {
                String typeName = resourceClass.getName() + "." + type.getKey();
                assertEquals(typeName, expected.get(type.getKey()).keySet(), type.getValue().keySet());
                Map<Object, String> nameById = new HashMap<>();
                for (Map.Entry<String, Object> constant : type.getValue().entrySet()) {
                    String name = typeName + "." + constant.getKey();
                    assertEquals(name, expected.get(type.getKey()).get(constant.getKey()), constant.getValue());
                    if (!type.getKey().equals("styleable")) {
                        // put returns the name already stored under that value, so a non-null
                        // result means a second constant shares the id. Styleable is skipped
                        // because its index constants are small positions that often repeat, such
                        // as index 0 in every array.
                        assertNull(name + " repeats an id", nameById.put(constant.getValue(), constant.getKey()));
                    }
                }
            }
        }
    }

    @Test
    public void everyArrayIsSortedAndEachIndexConstantPicksItsOwnAttribute() throws Exception {
        for (Class<?> resourceClass : RESOURCE_CLASSES) {
            // Nested classes are loaded by their binary names, so a class without an attr type
            // throws ClassNotFoundException.
            Class<?> attr = Class.forName(resourceClass.getName() + "$attr");
            Class<?> styleable = Class.forName(resourceClass.getName() + "$styleable");
            int checked = 0;
            for (Field array : styleable.getDeclaredFields()) {
                // Plain int fields are index constants and are counted when their array is
                // processed.
                if (array.getType() != int[].class) {
                    continue;
                }
                checked++;
                int[] ids = (int[]) array.get(null);
                int[] sorted = ids.clone();
                Arrays.sort(sorted);
                assertArrayEquals(array.getName() + " is sorted by id, as the framework reads it", sorted, ids);
                String prefix = array.getName() + "_";
                for (Field index : styleable.getDeclaredFields()) {
                    if (index.getType() != int.class || !index.getName().startsWith(prefix)) {
                        continue;
                    }
                    String attribute = index.getName().substring(prefix.length());
                    // An "android_" prefix points to a platform attribute, so the id comes from
                    // android.R.attr. getField throws if the attribute does not exist.
                    Field id = attribute.startsWith("android_")
                            ? android.R.attr.class.getField(attribute.substring("android_".length()))
                            : attr.getField(attribute);
                    assertEquals(resourceClass.getName() + ".styleable." + index.getName(),
                            id.getInt(null), ids[index.getInt(null)]);
                    checked++;
                }
            }
            // checked counts each array and each index matched to it. Equality with the field
            // count means every styleable constant was claimed.
            assertEquals("every styleable constant is an array or one of its indexes",
                    styleable.getDeclaredFields().length, checked);
        }
    }
}
