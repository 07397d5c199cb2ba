// Stand-in for GeckoLib 4: a geo model read from geo/*.geo.json: bone names and cubes (origin xyz, size xyz in pixels).
package software.bernie.geckolib.cache.object;

import java.util.List;

public record BakedGeoModel(List<String> bones, List<float[]> cubes) {}
