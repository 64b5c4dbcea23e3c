// Stand-in for the media engine's channel mixing matrix, laid out as input * outputs + output.
package processing;

import checks.Checks;

public final class MixingMatrix {
    public final int inputChannelCount;
    public final int outputChannelCount;
    public final float[] coefficients;

    public MixingMatrix(int inputChannelCount, int outputChannelCount, float[] coefficients) {
        Checks.checkArgument("Input channel count must be positive.", inputChannelCount > 0);
        Checks.checkArgument("Output channel count must be positive.", outputChannelCount > 0);
        Checks.checkArgument("Coefficient array length is invalid.",
                coefficients.length == inputChannelCount * outputChannelCount);
        for (int i = 0; i < coefficients.length; i++) {
            if (coefficients[i] < 0f) {
                throw new IllegalArgumentException("Coefficient at index " + i + " is negative.");
            }
        }
        // Unlike the media engine's own matrix class, this stub does not also work out whether the
        // matrix is zero, diagonal or identity.
        this.inputChannelCount = inputChannelCount;
        this.outputChannelCount = outputChannelCount;
        this.coefficients = coefficients;
    }
}
