// Stand-in for GiraffePlayer2's tcking.github.com.giraffeplayer2.Option (com.github.tcking:giraffeplayer2, no registry serves it).
package tcking.github.com.giraffeplayer2;

import java.io.Serializable;

/** A player init option (category, name, value), as handed to ijkplayer's setOption. */
public class Option implements Serializable, Cloneable {

    private final int category;
    private final String name;
    private final Object value;

    private Option(int category, String name, Object value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public static Option create(int category, String name, Long value) {
        return new Option(category, name, value);
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public Option clone() throws CloneNotSupportedException {
        return (Option) super.clone();
    }
}
