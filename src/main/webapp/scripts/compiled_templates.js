_templates_={
	"_end_":""};