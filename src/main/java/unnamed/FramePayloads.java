/*
 * Supplies fixed payload arrays built fresh on each call: one holds an empty payload and a
 * one-byte payload, the other a single zero byte.
 */
package unnamed;

public final class FramePayloads
{

	private FramePayloads()
	{

	}

	public static DataBuffer[] createPayloads()
	{
		return new DataBuffer[]{
				Buffers.wrap(new byte[]{}),
				Buffers.wrap(new byte[]{10}),
		};
	}

	public static DataBuffer[] createZeroPayload()
	{
		return new DataBuffer[]{
				Buffers.wrap(new byte[]{0}),
		};
	}

}
