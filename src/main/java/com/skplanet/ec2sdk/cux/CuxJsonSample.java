/*
 * A fixed sample CUX message built in the same shape as the CuxMessageMaker templates.
 */
package com.skplanet.ec2sdk.cux;

public class CuxJsonSample {
	/**
	 * The root View is 250 wide with a white background and corner radius 4. Its only subview is a
	 * ScrollView 250 high with flexDirection "row", and pagingEnabled is set as a JSON boolean
	 * inside Style, unlike the string-valued style entries. The ScrollView holds five Image
	 * components, each 250 by 250 with the same uri under Value, so the row of images is 5 × 250 =
	 * 1250 wide, five times the root width.
	 */
	public static final String TEST_MESSAGE = "{\n" +
		"    \"Template_type\": \"general\",\n" +
		"    \"Render\": {\n" +
		"        \"Component\": \"View\",\n" +
		"        \"Style\": {\"width\": \"250\", \"backgroundColor\": \"#FFFFFF\",\"borderRadius\": \"4\"},\n" +
		"        \"Subviews\": [\n" +
		"            {\n" +
		"                \"Component\": \"ScrollView\",\n" +
		"                \"Style\": {\"height\": \"250\",\"flexDirection\": \"row\", \"margin\" : \"0;0;0;0\", \"pagingEnabled\" : true},\n" +
		"                \"Subviews\": [\n" +
		"                    {\n" +
		"                        \"Component\": \"Image\",\n" +
		"                        \"Style\": { \"width\" : \"250\", \"height\": \"250\"},\n" +
		"                        \"Value\": { \"uri\" : \"https://storage.example/sample/block_img_500.png?alt=media\" }\n" +
		"                    },\n" +
		"                    {\n" +
		"                        \"Component\": \"Image\",\n" +
		"                        \"Style\": { \"width\" : \"250\", \"height\": \"250\"},\n" +
		"                        \"Value\": { \"uri\" : \"https://storage.example/sample/block_img_500.png?alt=media\" }\n" +
		"                    },\n" +
		"                    {\n" +
		"                        \"Component\": \"Image\",\n" +
		"                        \"Style\": { \"width\" : \"250\", \"height\": \"250\"},\n" +
		"                        \"Value\": { \"uri\" : \"https://storage.example/sample/block_img_500.png?alt=media\" }\n" +
		"                    },\n" +
		"                    {\n" +
		"                        \"Component\": \"Image\",\n" +
		"                        \"Style\": { \"width\" : \"250\", \"height\": \"250\"},\n" +
		"                        \"Value\": { \"uri\" : \"https://storage.example/sample/block_img_500.png?alt=media\" }\n" +
		"                    },\n" +
		"                    {\n" +
		"                        \"Component\": \"Image\",\n" +
		"                        \"Style\": { \"width\" : \"250\", \"height\": \"250\"},\n" +
		"                        \"Value\": { \"uri\" : \"https://storage.example/sample/block_img_500.png?alt=media\" }\n" +
		"                    }\n" +
		"                ]\n" +
		"            }\n" +
		"            ]\n" +
		"    }\n" +
		"}\n";
}
