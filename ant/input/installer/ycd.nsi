; Client installer; makensis gets PRODUCT_NAME, SOURCE_DIR and OUT_FILE as defines from installer.properties
Name "${PRODUCT_NAME}"
OutFile "${OUT_FILE}"
InstallDir "$PROGRAMFILES\${PRODUCT_NAME}"
RequestExecutionLevel user
Section
	SetOutPath "$INSTDIR"
	File /r "${SOURCE_DIR}/*"
SectionEnd
