<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:fo="http://www.w3.org/1999/XSL/Format">
	<xsl:template match="/Order">
		<fo:root><fo:layout-master-set><fo:simple-page-master master-name="p" page-width="210mm" page-height="297mm" margin="20mm"><fo:region-body/></fo:simple-page-master></fo:layout-master-set>
			<fo:page-sequence master-reference="p"><fo:flow flow-name="xsl-region-body">
				<fo:block font-size="14pt">Order <xsl:value-of select="@OrderNo"/></fo:block>
				<xsl:for-each select="Containers/Container"><fo:block>Container <xsl:value-of select="@ContainerNo"/>: <xsl:value-of select="@PierbridgeServerURL"/></fo:block></xsl:for-each>
			</fo:flow></fo:page-sequence>
		</fo:root>
	</xsl:template>
</xsl:stylesheet>
